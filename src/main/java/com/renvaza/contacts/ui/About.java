/*
 * Shows the app version and credits, and opens a contact intent or a store intent when the
 * matching view is tapped.
 */
package com.renvaza.contacts.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvaza.contacts.R;
import com.renvaza.contacts.util.IntentGenerator;

public class About extends BaseActivity implements View.OnClickListener {
	
	/* 
	 * Life cycle.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before any findViewById below.
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.txt_version)).setText(getVersionName());
		((TextView) findViewById(R.id.txt_developer)).setText("Taro Example");
		((TextView) findViewById(R.id.txt_contact)).setText("via Twitter");
		((TextView) findViewById(R.id.txt_special_thanks)).setText("Alex Sample and Jordan Placeholder");
		findViewById(R.id.txt_contact).setOnClickListener(this);
		findViewById(R.id.btn_market).setOnClickListener(this);
	}
	
	/**
	 * Get version name.
	 * @return version name.
	 */
	private String getVersionName() {
		// Stays null if the package lookup fails, and that null is passed to the version text.
		String s = null;
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			s = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) { }
		return s;
	}
	
	/* 
	 * View.OnClickListener implementations.
	 */
	@Override
	public void onClick(View v) {
		// Only the contact text and the store button register this listener.
		switch (v.getId()) {
			case R.id.txt_contact:
				startActivity(IntentGenerator.generateTwitterSupportIntent());
				break;
			case R.id.btn_market:
				startActivity(IntentGenerator.generatePlayStoreIntent());
				break;
			default: break;
		}
	}
	
}
