/*
 * Empty Activity subclass, hosted on the main screen when the fifth tab is chosen.
 */
package com.garraren.lashou;

import android.app.Activity;

public class FourActivity extends Activity {
}
