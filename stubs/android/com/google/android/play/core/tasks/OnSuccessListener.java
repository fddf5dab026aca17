// Stand-in for Play Core's OnSuccessListener (the app store can't be reached here).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {

    void onSuccess(ResultT result);
}
