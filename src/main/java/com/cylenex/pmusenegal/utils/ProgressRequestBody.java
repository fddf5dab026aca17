package com.cylenex.pmusenegal.utils;

/**
 * Upload progress of a request body; the presenters implement its callbacks.
 */
public class ProgressRequestBody {

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        /**
         * onError carries no cause, so implementers cannot tell which failure happened.
         */
        void onError();

        void onFinish();
    }
}
