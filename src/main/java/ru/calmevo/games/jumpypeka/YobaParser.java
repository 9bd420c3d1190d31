/*
 * Loads the yoba catalogue from data/yobas.xml into Good objects, kept both in a map by id and in
 * a vector in file order. StoreScreen reads the map for selection and hands the vector to its
 * StoreActor. The singleton parses once in its constructor and caches the result. A good is opened
 * by its XML attribute or by the unlocked ids GameUtils reports, and locked goods marked hidden
 * are left out of both collections. Any parse failure in the constructor is printed and swallowed,
 * leaving both caches null.
 */
package ru.calmevo.games.jumpypeka;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Vector;

public class YobaParser {
    protected static volatile YobaParser instance = null;

    protected HashMap<Integer, Good> yobas;
    protected Vector<Good> yobasVector;

    protected final String FILE = "data/yobas.xml";
    protected final String ID_ATTR = "id";
    protected final String NAME_ATTR = "name";
    protected final String HIDDEN_ATTR = "hidden";
    protected final String HIDDEN_NAME_ATTR = "hidden-name";
    protected final String PRICE_ATTR = "price";
    protected final String OPENED_ATTR = "opened";

    protected final String YOBA_NODE_NAME = "yoba";
    protected final String PREVIEW_NODE_NAME = "preview";
    protected final String PEKA_NODE_NAME = "peka";
    protected final String BUTTHURT_NODE_NAME = "butthurt";
    protected final String STAGEDATA_NODE_NAME = "stage-data";
    protected final String ABILITIES_NODE_NAME = "abilities";
    protected final String PHRASES_NODE_NAME = "phrases";
    protected final String MUSIC_NODE_NAME = "music";

    protected final String SRC_ATTR = "src";
    protected final String HIDDEN_SRC_ATTR = "hidden-src";

    protected final String COLOR_ATTR = "backgroundColor";
    protected final String BGCOLOR_ATTR = "bgcolor";
    protected final String GRCOLOR_ATTR = "grcolor";
    protected final String BORDERCOLOR_ATTR = "bordercolor";
    protected final String BUILDINGCOLOR_ATTR = "buildingcolor";

    protected final String SKIPPING_BUILDINGS_ATTR = "skipping-buildings";
    protected final String YOBAS_MULTIPLIER_ATTR = "yobas-multiplier";
    protected final String START_SPEED_ATTR = "start-speed";

    protected final String TEXT_ATTR = "text";
    protected final String HIDDEN_TEXT_ATTR = "hidden-text";
    protected final String LOSE_PHRASE_ATTR = "lose";

    protected final String TRUE_VALUE = "true";

    protected YobaParser() {
        try {
            parse(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
     * built parser. The second check inside the lock keeps two threads from both constructing one.
     */
    public static YobaParser getInstance() {
        YobaParser localInstance = instance;
        if (localInstance == null) {
            synchronized (YobaParser.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new YobaParser();
                }
            }
        }

        return localInstance;
    }

    public HashMap<Integer, Good> getYobas() {
        return yobas;
    }

    public Vector<Good> getYobasVector() {
        return yobasVector;
    }

    public Good getYobaById(int id) {
        return yobas.get(id);
    }

    /**
     * Returns a freshly built map on each call. Only when doSave is true does it replace the
     * cached map and vector, so parse(false) rereads the file without touching what StoreScreen
     * holds.
     */
    public HashMap<Integer, Good> parse(Boolean doSave) throws Exception {
        HashMap<Integer, Good> goodMap = new HashMap<Integer, Good>();
        Vector<Good> goodVector = new Vector<Good>();
        // Read once per parse, so goods unlocked after this call stay locked in the returned map
        // until parse runs again.
        Vector<Integer> unlockedYobas = GameUtils.getInstance().getUnlockedYobasIds();
        XmlReader reader = new XmlReader();

        Array<XmlReader.Element> list = reader.parse(Gdx.files.internal(FILE)).getChildrenByName(YOBA_NODE_NAME);

        for (XmlReader.Element node : list) {
            Good good = new Good();

            // id, name, price and opened are read without defaults, so libGDX's getAttribute
            // throws when one is missing, and a non-numeric id or price fails in parseInt. Either
            // case aborts the whole parse.
            good.id = Integer.parseInt(node.getAttribute(ID_ATTR));
            good.width = 130f;
            good.name = node.getAttribute(NAME_ATTR);
            good.price = Integer.parseInt(node.getAttribute(PRICE_ATTR));
            // The opened attribute must be exactly "true"; any other value starts the good locked.
            // The unlocked-id check below can still open it.
            good.isOpened = node.getAttribute(OPENED_ATTR).equals(TRUE_VALUE);
            good.abilities = new Good.Abilities();
            good.phrases = new Good.Phrases();

            // Runs before the hidden check, so a hidden good that is unlocked is listed normally.
            if (unlockedYobas.contains(good.id)) good.isOpened = true;

            if (node.getAttributes().containsKey(HIDDEN_NAME_ATTR))
                good.hiddenName = node.getAttribute(HIDDEN_NAME_ATTR);

            // hidden yobas are skipped until they are unlocked
            if (!(
                    !good.isOpened &&
                    node.getAttributes().containsKey(HIDDEN_ATTR) &&
                    node.getAttribute(HIDDEN_ATTR).equals(TRUE_VALUE)
            )) {
                // Children are matched by name ignoring case, and unknown names are ignored. A
                // repeated child overwrites the values set by the earlier one.
                for (int j = 0; j < node.getChildCount(); j++) {
                    XmlReader.Element childNode = node.getChild(j);
                    String nodeName = childNode.getName();

                    if (nodeName.equalsIgnoreCase(PREVIEW_NODE_NAME)) {
                        good.previewSrc = childNode.getAttribute(SRC_ATTR);
                        if (childNode.getAttributes().containsKey(HIDDEN_SRC_ATTR))
                            good.hiddenPreviewSrc = childNode.getAttribute(HIDDEN_SRC_ATTR);

                        // Colors are parsed as hex through long because values with a high first
                        // byte overflow int. The cast keeps the low 32 bits: "ff0000ff" becomes
                        // 4278190335, then -16776961, which Color reads as opaque red.
                        if (childNode.getAttributes().containsKey(BGCOLOR_ATTR))
                            good.previewBgColor = new Color((int)Long.parseLong(
                                childNode.getAttribute(BGCOLOR_ATTR), 16)
                            );
                    } else if (nodeName.equalsIgnoreCase(PEKA_NODE_NAME)) {
                        good.pekaSrc = childNode.getAttribute(SRC_ATTR);
                    } else if (nodeName.equalsIgnoreCase(BUTTHURT_NODE_NAME)) {
                        good.butthurtSrc = childNode.getAttribute(SRC_ATTR);
                    } else if (nodeName.equalsIgnoreCase(STAGEDATA_NODE_NAME)) {
                        // StageData is created only when this child exists, and each color or
                        // texture in it is set only if its attribute is present.
                        good.stageData = new Good.StageData();

                        if (childNode.getAttributes().containsKey(BGCOLOR_ATTR))
                            good.stageData.backgroundColor = new Color(
                                (int)Long.parseLong(childNode.getAttribute(BGCOLOR_ATTR), 16)
                            );

                        if (childNode.getAttributes().containsKey(GRCOLOR_ATTR))
                            good.stageData.groundColor = new Color(
                                (int)Long.parseLong(childNode.getAttribute(GRCOLOR_ATTR), 16)
                            );

                        if (childNode.getAttributes().containsKey(BORDERCOLOR_ATTR))
                            good.stageData.borderColor = new Color(
                                (int)Long.parseLong(childNode.getAttribute(BORDERCOLOR_ATTR), 16)
                            );

                        if (childNode.getAttributes().containsKey(BUILDINGCOLOR_ATTR))
                            good.stageData.buildingColor = new Color(
                                (int)Long.parseLong(childNode.getAttribute(BUILDINGCOLOR_ATTR), 16)
                            );

                        if (childNode.getAttributes().containsKey(SRC_ATTR))
                            good.stageData.backgroundTextureSrc = childNode.getAttribute(SRC_ATTR);
                    } else if (nodeName.equalsIgnoreCase(ABILITIES_NODE_NAME)) {
                        if (childNode.getAttributes().containsKey(SKIPPING_BUILDINGS_ATTR))
                            good.abilities.skippingBuildings = Integer.parseInt(
                                childNode.getAttribute(SKIPPING_BUILDINGS_ATTR)
                            );

                        if (childNode.getAttributes().containsKey(TEXT_ATTR))
                            good.abilities.text = childNode.getAttribute(TEXT_ATTR);

                        if (childNode.getAttributes().containsKey(HIDDEN_TEXT_ATTR))
                            good.abilities.hiddenText = childNode.getAttribute(HIDDEN_TEXT_ATTR);

                        // startSpeed and yobasMultiplier default to 60 and 1 when their attributes
                        // are absent, but only for goods that have an abilities child at all.
                        good.abilities.startSpeed = Float.parseFloat(
                                childNode.getAttribute(START_SPEED_ATTR, "60")
                        );

                        good.abilities.yobasMultiplier = Float.parseFloat(
                                childNode.getAttribute(YOBAS_MULTIPLIER_ATTR, "1")
                        );

                    } else if (nodeName.equalsIgnoreCase(PHRASES_NODE_NAME)) {
                        if (childNode.getAttributes().containsKey(LOSE_PHRASE_ATTR))
                            good.phrases.lose = childNode.getAttribute(LOSE_PHRASE_ATTR);
                    } else if (nodeName.equalsIgnoreCase(MUSIC_NODE_NAME)) {
                        good.musicSrc = childNode.getAttribute(SRC_ATTR);
                    }
                }

                // With duplicate ids the map keeps the last good while the vector holds every one,
                // so the two can differ in size.
                goodMap.put(good.id, good);
                goodVector.add(good);
            }
        }

        if (doSave) {
            yobas = goodMap;
            yobasVector = goodVector;
        }

        return goodMap;
    }
}
