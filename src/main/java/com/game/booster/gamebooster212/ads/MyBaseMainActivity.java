/*
 * Empty subclass that makes an activity use the double-press back-to-exit rule of its parent.
 */
package com.game.booster.gamebooster212.ads;

public abstract class MyBaseMainActivity extends MyBaseActivityWithAds {

}
