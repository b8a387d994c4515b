#!/bin/sh
# SXF V3 変換ウィンドウ（startup.JVMSwitchLauncherが作業フォルダbinから起動する）
exec java -Dfile.encoding=UTF-8 -Djava.library.path=../target/native --patch-module java.desktop=../target/java.desktop --add-exports java.desktop/sun.awt.shell=ALL-UNNAMED -cp "../target/classes:../target/lib/*" alrelor.ui.SXFConverterFrame
