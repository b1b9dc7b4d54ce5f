/*
 * Fragment that only inflates the registration layout without attaching it to the container; no
 * fields or buttons are wired here.
 */
package com.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsatro.R;

import org.kymjs.kjframe.ui.KJFragment;

/**
 * 注册Fragment
 */
public class RegisterFragment extends KJFragment {

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.register_layout,
				container, false);

	}

}
