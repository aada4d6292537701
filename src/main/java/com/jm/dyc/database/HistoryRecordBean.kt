package com.jm.dyc.database

import org.litepal.crud.LitePalSupport

/**
 * LitePal keeps each instance as a row; label is its only column, empty by default.
 */
class HistoryRecordBean : LitePalSupport() {
    var label: String = ""
}
