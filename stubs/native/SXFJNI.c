/*
 * Stand-in for the Windows library SXFJNI. Every native of sxf.SXFAPIWrapper hands its call to
 * sxf.stub.SXFStandIn.call (stubs/java), which keeps the drawing in a plain text file of its own.
 * It reads only that form, not real SXF P21 files.
 */
#include <jni.h>

static jint forward(JNIEnv *env, const char *name, jint key, jobject a, jobject b)
{
    jclass c = (*env)->FindClass(env, "sxf/stub/SXFStandIn");
    jmethodID m;
    if (c == NULL)
        return -1;
    m = (*env)->GetStaticMethodID(env, c, "call",
        "(Ljava/lang/String;ILjava/lang/Object;Ljava/lang/Object;)I");
    if (m == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, c, m, (*env)->NewStringUTF(env, name), key, a, b);
}

#define ONE(name) JNIEXPORT jint JNICALL Java_sxf_SXFAPIWrapper_##name(JNIEnv *env, jclass k, \
    jobject a) { return forward(env, #name, 0, a, NULL); }
#define TWO(name) JNIEXPORT jint JNICALL Java_sxf_SXFAPIWrapper_##name(JNIEnv *env, jclass k, \
    jobject a, jobject b) { return forward(env, #name, 0, a, b); }

JNIEXPORT jint JNICALL Java_sxf_SXFAPIWrapper_sxfClose(JNIEnv *env, jclass k)
{
    return forward(env, "sxfClose", 0, NULL, NULL);
}

JNIEXPORT jint JNICALL Java_sxf_SXFAPIWrapper_sxfReadTable(JNIEnv *env, jclass k, jint key, jobject b)
{
    return forward(env, "sxfReadTable", key, NULL, b);
}

ONE(sxfOpen)
ONE(sxfPopMsg)
ONE(sxfReadFeature)

TWO(sxfReadTableLayer)
TWO(sxfReadTableLineWidth)
TWO(sxfReadTablePredefinedColour)
TWO(sxfReadTableUserdefinedColur)
TWO(sxfReadTablePredefinedLineType)
TWO(sxfReadTableUserdefinedLineType)
TWO(sxfReadTableTextFont)
TWO(sxfReadAssemblySheet)
TWO(sxfReadAssemblySfigorg)
TWO(sxfReadAssemblyCcurveOrg)

ONE(sxfWriteTableLayer)
ONE(sxfWriteTablePredefinedColour)
ONE(sxfWriteTableUserdefinedColour)
ONE(sxfWriteTablePredefinedLinetype)
ONE(sxfWriteTableUserdefinedLinetype)
ONE(sxfWriteTableLineWidth)
ONE(sxfWriteTableTextFont)
ONE(sxfWriteAssemblySheet)
ONE(sxfWriteAssemblySfigorg)
ONE(sxfWriteAssemblyCcurveOrg)

ONE(sxfWriteFeaturePointMarker)
ONE(sxfWriteFeaturePolyline)
ONE(sxfWriteFeatureLine)
ONE(sxfWriteFeatureArc)
ONE(sxfWriteFeatureEllipseArc)
ONE(sxfWriteFeatureText)
ONE(sxfWriteFeatureSfigloc)
ONE(sxfWriteFeatureExternallyDefinedHatch)
ONE(sxfWriteFeatureFillAreaStyleColorHatch)
ONE(sxfWriteFeatureFillAreaStyleHatch)
ONE(sxfWriteFeatureFillAreaStyleTilesHatch)
ONE(sxfWriteFeatureCircle)
ONE(sxfWriteFeatureSpline)
ONE(sxfWriteFeatureEllipse)
ONE(sxfWriteFeatureExternallyDefinedSymbol)
ONE(sxfWriteFeatureLinearDimension)
ONE(sxfWriteFeatureAngularDimension)
ONE(sxfWriteFeatureDiameterDimension)
ONE(sxfWriteFeatureRadiusDimension)
ONE(sxfWriteFeatureLabel)
ONE(sxfWriteFeatureBalloon)
ONE(sxfWriteFeatureDrawingAttribute)
ONE(sxfWriteFeatureClothoid)
ONE(sxfWriteFeatureCurveDimension)
