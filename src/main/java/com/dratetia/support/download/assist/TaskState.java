package com.dratetia.support.download.assist;

/** State of one download task; UNKNOWN for a URL never started. */
public enum TaskState {
    UNKNOWN, WAITING, DOWNLOADING, COMPLETED, FAILED, CANCELED
}
