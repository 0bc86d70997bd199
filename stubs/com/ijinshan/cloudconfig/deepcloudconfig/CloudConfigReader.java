package com.ijinshan.cloudconfig.deepcloudconfig;

/** Stand-in for the cloud config's CloudConfigReader: a thin name on O00000o0 (each call answers its default). */
public class CloudConfigReader extends O00000o0 {
}
