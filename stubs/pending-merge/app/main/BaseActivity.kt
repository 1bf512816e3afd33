// Placeholder until web's app/main/BaseActivity is written: the AppCompat activity base of PhotoSelect.
// Delete this file when merging web's BaseActivity.
package app.main

open class BaseActivity : androidx.appcompat.app.AppCompatActivity()
