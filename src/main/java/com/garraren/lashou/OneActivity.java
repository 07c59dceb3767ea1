/*
 * Empty Activity subclass, hosted on the main screen when the second tab is chosen.
 */
package com.garraren.lashou;

import android.app.Activity;

public class OneActivity extends Activity {
}
