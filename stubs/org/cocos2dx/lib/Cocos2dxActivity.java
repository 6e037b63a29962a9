// Stand-in for the Cocos2d-x engine's Cocos2dxActivity, which no registry serves:
// a plain Activity, so that the game's main activity and the payment bridge run.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
