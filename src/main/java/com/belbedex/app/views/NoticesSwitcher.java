/*
 * A TextSwitcher that acts as its own view factory, building each child as a TextView from a
 * notice item layout with a click listener bound to this switcher.
 */
package com.belbedex.app.views;

import common.DispatchClickListener;
import common.NoticesSwitchHandler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.yix4456789123.ccg.R;
import com.belbedex.app.fragment.NoticeFragment;

import java.util.ArrayList;

public class NoticesSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {
    public final Context context;
    public NoticeFragment noticeFragment;
    public ArrayList notices;
    public long intervalMillis = 1000L;
    public int currentIndex = 0;
    public final NoticesSwitchHandler handler = new NoticesSwitchHandler(this);
    public String text;

    public NoticesSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // setFactory calls makeView at once for the switcher's two children, so context must be
        // assigned before this line.
        setFactory(this);
    }


    @Override
    public final View makeView() {
        // The cast requires the layout's root to be a TextView.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_notice_switcher, null);
        textView.setOnClickListener(new DispatchClickListener(8, this));
        return textView;
    }
}
