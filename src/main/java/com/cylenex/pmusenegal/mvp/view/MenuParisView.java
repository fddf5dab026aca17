/*
 * Screen contract with a wait indicator, a failure carrying a message, and a success that receives
 * an ArrayList of OffreData.
 */
package com.cylenex.pmusenegal.mvp.view;

import com.cylenex.pmusenegal.models.Data.OffreData;

import java.util.ArrayList;

public interface MenuParisView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void offreSuccess(ArrayList<OffreData> offreDataArrayList);
}
