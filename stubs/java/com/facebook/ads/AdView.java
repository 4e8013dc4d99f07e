// Stand-in for Meta Audience Network: a banner that never loads, since its ad server is not here.
package com.facebook.ads;

public class AdView {
    public void destroy() {
    }
}
