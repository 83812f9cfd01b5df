// Stand-in for the pay plug-in core's colour table.
package com.bramelio.plugin.conf;

public class PluginColors
{
	public static final int white = 0xFFFFFFFF;
	public static final int themeColor = 0xFF1E88E5;
}
