/*
 * Empty Activity subclass, which the main screen's search button starts once the user is logged
 * in.
 */
package com.garraren.lashou;

import android.app.Activity;

public class SearchActivity extends Activity {
}
