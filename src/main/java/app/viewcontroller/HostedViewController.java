/*
 * Root controller built from a ControllerHost: it takes the host's activity as its context and the
 * host's view as its content, and is its own HostProvider, so lookups from descendants end here.
 */
package app.viewcontroller;

import android.app.Activity;
import android.view.View;

public class HostedViewController extends ViewController implements HostProvider{
    private ControllerHost host;

    public HostedViewController(ControllerHost host) {
        this.host = host;
        init(host.getActivity());
        setContentView(host.getView2());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public ControllerHost getHost2() {
        return host;
    }

    @Override
    public Activity getActivity() {
        return host.getActivity();
    }
}
