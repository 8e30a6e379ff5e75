// Stand-in for the mediation SDK's ad settings (the SDK hosts the adapters and is not served).
package com.cleversolutions.ads

class AdsSettings {
    /** 0 when the audience is not tagged; 1 for children, any other value for adults. */
    var taggedAudience = 0
}
