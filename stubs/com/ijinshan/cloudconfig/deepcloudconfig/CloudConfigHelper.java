package com.ijinshan.cloudconfig.deepcloudconfig;

/** Stand-in for the cloud config's CloudConfigHelper: a thin name on O00000o0 (each call answers its default). */
public class CloudConfigHelper extends O00000o0 {
}
