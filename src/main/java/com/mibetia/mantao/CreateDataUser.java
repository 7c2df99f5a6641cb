package com.mibetia.mantao;

import android.app.Activity;
import android.view.View;

/**
 * A click listener that nothing registers; its onClick ignores every click.
 */
public class CreateDataUser extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View v) {

	}

}
