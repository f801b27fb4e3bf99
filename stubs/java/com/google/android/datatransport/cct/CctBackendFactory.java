// Stand-in for Firebase transport's CCT backend factory: the backend that the registry builds by name.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
    public CctBackendFactory() {
    }
}
