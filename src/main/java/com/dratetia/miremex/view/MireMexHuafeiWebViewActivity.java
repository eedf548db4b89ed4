package com.dratetia.miremex.view;

import miremex.ui.HuafeiUrlLoader;

/**
 * Phone-bill (huafei) web cashier: payinfo_key holds the url of the carrier page.
 */
public class MireMexHuafeiWebViewActivity extends MireMexWebViewActivity {

    @Override
    protected Runnable urlLoader() {
        return new HuafeiUrlLoader(this);
    }
}
