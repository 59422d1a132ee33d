/*
 * Declares an empty public class with no fields or methods.
 */
package com.caltanix.ahmed;

public class RewardAds {
}
