/*
 * An empty support-library Fragment subclass that adds no behavior of its own.
 */
package com.learning.cricketfastline.fragments;

import android.support.v4.app.Fragment;

public class LiveMatchOnlyFragment extends Fragment {
}
