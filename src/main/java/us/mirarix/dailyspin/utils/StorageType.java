/*
 * Names the two storage choices: MySQL and flat file.
 */
package us.mirarix.dailyspin.utils;

public enum StorageType {

    MYSQL,
    FLAT_FILE;

}
