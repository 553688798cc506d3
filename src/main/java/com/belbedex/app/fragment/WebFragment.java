/*
 * Each time its view is made, builds an AgentWeb inside a new full-size LinearLayout, registers
 * the JsBridge under fly2think, and loads the URL from the fragment's arguments. The page's pause,
 * resume and destroy then follow the fragment's lifecycle.
 */
package com.belbedex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.just.agentweb.AgentWeb;

// A tab of the main screen: a web page, with the bridge fly2think
public class WebFragment extends Fragment {
    public AgentWeb agentWeb;

    /**
     * The URL goes in the arguments rather than a field, because the system recreates fragments
     * through the no-argument constructor and restores only their arguments.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        agentWeb = AgentWeb.with(requireActivity())
                .setAgentWebParent(layout, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .get();
        // Registered before loadUrl, because WebView exposes a newly added interface object only
        // to pages loaded after it was added.
        agentWeb.getJsInterfaceHolder().addJavaObject("fly2think", new helper.JsBridge(agentWeb, requireActivity()));
        agentWeb.getWebCreator().getWebView().loadUrl(requireArguments().getString("url"));
        return layout;
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
}
