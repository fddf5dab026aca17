package com.cylenex.pmusenegal.mvp.activities;

/**
 * The race video player as the live menus open it (extra "indice" only, so the stream URL is
 * asked from the server); it behaves as LecteurRtmlActivity.
 */
public class LecteurRtspActivity extends LecteurRtmlActivity {
}
