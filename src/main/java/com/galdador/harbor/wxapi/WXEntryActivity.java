/*
 * Entry activity that adds nothing of its own; all behavior comes from BaseWXEntryActivity.
 */
package com.galdador.harbor.wxapi;

import unnamed.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
