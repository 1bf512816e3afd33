package app.main

import androidx.appcompat.app.AppCompatActivity

/**
 * Common base of the app's screens (settings, photo, certificates, login, main); the screens use
 * only what AppCompatActivity gives.
 */
abstract class BaseActivity : AppCompatActivity()
