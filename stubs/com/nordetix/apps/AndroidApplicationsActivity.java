package com.nordetix.apps;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.apps.bean.AppInfo;
import com.nordetix.apps.task.AppListLoadedCallback;
import com.nordetix.apps.task.AppListLoader;
import com.nordetix.apps.task.LoadMode;

/**
 * Stand-in for the cross-promotion app list screen: a list of the loaded apps' names (the stand-in
 * loader finds none) and, while it is empty, a note saying so. Views are built in code.
 */
public class AndroidApplicationsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		ListView list = new ListView(this);
		TextView empty = new TextView(this);
		empty.setText("No apps to show");
		empty.setGravity(Gravity.CENTER);
		root.addView(list);
		root.addView(empty);
		list.setEmptyView(empty);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		setContentView(root);
		new AppListLoader(this, new AppListLoadedCallback() {

			@Override
			public void onLoaded(AppInfo[] infos) {
				adapter.clear();
				for (int i = 0; i < infos.length; i++) {
					adapter.add(infos[i].name);
				}
			}
		}, LoadMode.AUTO).execute();
	}
}
