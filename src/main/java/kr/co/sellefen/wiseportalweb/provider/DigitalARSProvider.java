/*
 * Empty FileProvider subclass; all file-sharing behaviour is inherited from FileProvider.
 */
package kr.co.sellefen.wiseportalweb.provider;

import androidx.core.content.FileProvider;

public class DigitalARSProvider extends FileProvider{ }
