/*
 * Keeps one Room database for the saved image and text translation tables, and hands out its DAO
 * through a lazily built singleton.
 */
package com.evmerel.imagevoicetranslator.datalayers.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.evmerel.imagevoicetranslator.datalayers.database.daos.SavedTranslationDao
import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedImageModel
import com.evmerel.imagevoicetranslator.datalayers.model.SaveTranslatedTextModel

@Database(
    entities = [SaveTranslatedImageModel::class, SaveTranslatedTextModel::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun savedTranslationDao() : SavedTranslationDao

    companion object {
        private var instance: AppDatabase? = null
        /**
         * Synchronized so that concurrent first calls build only one instance. The application
         * context keeps the database from holding an Activity. allowMainThreadQueries lets DAO
         * calls run on the UI thread without Room throwing.
         */
        @Synchronized
        fun getInstance(context: Context): AppDatabase?
        {
            if(instance == null)
            {
                instance = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "Saved Translation") .allowMainThreadQueries().build()
            }
            return instance
        }
    }
}
