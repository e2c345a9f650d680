/*
 * Christmas-package FaceHomeFragment that inherits all behaviour unchanged from the oldhd
 * FaceHomeFragment.
 */
package com.belrivio.me.ui.christmas;

public class FaceHomeFragment extends com.belrivio.me.ui.oldhd.FaceHomeFragment {

}
