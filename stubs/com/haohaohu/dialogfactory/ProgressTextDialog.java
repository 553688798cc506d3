// Stand-in for DialogFactory's ProgressTextDialog (com.haohaohu, not served): a dialog with a
// spinner above a text, in the given sizes (dp, text in sp).
package com.haohaohu.dialogfactory;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressTextDialog extends Dialog {
    ProgressTextDialog(Builder builder) {
        super(builder.context);
        float dp = builder.context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        int progress = (int) (builder.progressSize * dp);
        layout.addView(new ProgressBar(builder.context), progress, progress);
        TextView textView = new TextView(builder.context);
        textView.setText(builder.text);
        textView.setTextSize(builder.textSize);
        textView.setTextColor(Color.WHITE);
        layout.addView(textView);
        setContentView(layout, new LinearLayout.LayoutParams((int) (builder.width * dp), (int) (builder.height * dp)));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        final Context context;
        String text;
        int width, height, textSize, progressSize;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setProgressSize(int progressSize) {
            this.progressSize = progressSize;
            return this;
        }

        public ProgressTextDialog build() {
            return new ProgressTextDialog(this);
        }
    }
}
