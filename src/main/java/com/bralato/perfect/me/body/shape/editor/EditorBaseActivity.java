/*
 * Empty AppCompatActivity subclass that adds no behaviour to the activities extending it.
 */
package com.bralato.perfect.me.body.shape.editor;

public class EditorBaseActivity extends android.support.v7.app.AppCompatActivity {

}
