/*
 * Empty Activity subclass, hosted on the main screen when the sixth tab is chosen.
 */
package com.garraren.lashou;

import android.app.Activity;

public class FiveActivity extends Activity {
}
