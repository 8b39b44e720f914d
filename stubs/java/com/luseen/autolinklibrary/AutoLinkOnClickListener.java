// Stand-in for luseen's AutoLinkTextView library (AutoLinkOnClickListener), not served by any registry:
// told the mode and the matched text of a tapped link.
package com.luseen.autolinklibrary;

public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
