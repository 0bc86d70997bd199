/*
 * A plain mutable data object with public fields; ScanResultHolder keys its records by path.
 */
package com.special.picturerecovery.cache.db;

/** A row of the recovered-file table: a picture's path, when it changed, its state and its rank (lower first). */
public class FileRecord {
    public String path;
    public long modifiedTime;
    public int state;
    public int rank;
}
