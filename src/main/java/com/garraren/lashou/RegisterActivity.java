/*
 * Empty Activity subclass, which a successful registration on the login screen starts.
 */
package com.garraren.lashou;

import android.app.Activity;

public class RegisterActivity extends Activity {
}
