// Stand-in for luseen's AutoLinkTextView library (AutoLinkMode), not served by any registry: the link
// modes the code sets.
package com.luseen.autolinklibrary;

public enum AutoLinkMode {
    /**
     * The library also has hashtag, mention, URL, phone and email modes, which this stub lacks.
     */
    MODE_CUSTOM
}
