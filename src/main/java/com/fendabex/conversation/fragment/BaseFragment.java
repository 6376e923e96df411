package com.fendabex.conversation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fendabex.conversation.activity.TrackerActivity;
import com.fendabex.conversation.definition.Constant;

import de.greenrobot.event.EventBus;

/**
 * Base for screens hosted by TrackerActivity. onCreateView calls the hooks in a fixed order: load
 * views, init data, bind data to views, then set listeners.
 */
public abstract class BaseFragment extends Fragment {
	protected TrackerActivity parent;

	/**
	 * init Activity
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This throws ClassCastException if the host activity is not a TrackerActivity.
		parent = (TrackerActivity) getActivity();
		// init eventbus;
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Create View and init UI
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(getLayoutId(), container, false);
		// init UI
		onLoadUI(view);
		// init Data
		onInitData();
		// init UI by data
		onInitUI();
		// set listener
		onSetUIListener();
		return view;
	}

    // start activity after a short click delay
    protected void startActivity(final Class<?> clazz) {
        // The Handler is bound to the calling thread's looper. The activity is read when the 200
        // ms delay ends, not at click time.
        new Handler().postDelayed(() -> {
            Activity activity = getActivity();
            // A fragment that was detached meanwhile has no activity, and nothing is started.
            if (activity != null) startActivity(new Intent(activity, clazz));
        }, Constant.BUTTON_CLICK_DELAY);
    }

	/**
	 * receive event from event bus
	 */
	public void onEvent(Object event) {
	}

	/**
	 * get layout resource id
	 */
	protected abstract int getLayoutId();

	/**
	 * Loaded UI from resouce id of layout
	 */
	protected abstract void onLoadUI(View view);

	/**
	 * init Data
	 */
	protected abstract void onInitData();

	/**
	 * init data for UI
	 */
	protected abstract void onInitUI();

	/**
	 * set action for UI
	 */
	protected abstract void onSetUIListener();

	/**
	 * get uiName of this UI
	 */
	private String getScreenName() {
		// This returns the runtime subclass name, e.g. "FavoriteFragment", not "BaseFragment".
		return this.getClass().getSimpleName();
	}
}
