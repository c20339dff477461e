/*
 * An activity with no code of its own; the menu starts it when back is pressed.
 */
package com.alrolix.ladyload;

import android.app.Activity;

public class AllProductsActivity extends Activity {
}
