package com.weldetro.smartset.listener;

/**
 * Back pressed in the hosting activity, forwarded to the fragment.
 */
public interface OnFragmentBackPressedInteractionListener {
    void onBackPressedInteraction();
}
