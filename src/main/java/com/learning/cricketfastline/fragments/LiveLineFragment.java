/*
 * An empty BaseFragment subclass that inherits all of its behavior unchanged.
 */
package com.learning.cricketfastline.fragments;

public class LiveLineFragment extends BaseFragment {
}
