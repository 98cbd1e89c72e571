// Stand-in for the ironSource ad SDK (not served by any registry here): facts about a shown ad.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
