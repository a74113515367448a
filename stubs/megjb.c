/* Stand-in for the Unicom pay SDK's native library libmegjb: empty, it only has to load. */
