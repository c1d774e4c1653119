/*
 * One callback that opens the photo at a given position.
 */
package com.mivorio.dev711415.app801190;

public interface PhotoClickListener {
    void openPhoto(int position);
}
