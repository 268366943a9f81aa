/*
 * A screen with no behavior beyond BaseActivity.
 */
package com.github.tvbox.osc.ui.activity;

import com.github.tvbox.osc.base.BaseActivity;

public class DriveActivity extends BaseActivity {
}
