/*
 * Screen contract whose success delivers the result as a plain String.
 */
package com.cylenex.pmusenegal.mvp.view;

public interface ProgrammeView {

    void showWait();

    void removeWait();

    void programmeSuccess(String programme);

    void onFailure(String message);
}
