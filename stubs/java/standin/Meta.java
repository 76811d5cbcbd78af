// Stand-in for the native client library and the database server (not the product):
// the meta-schema that every store starts with.
package standin;

import com.ralrafen.reflect.MtType;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Creates the meta-schema objects (the classes, attributes, relationships and the name
 * dictionary that the reflect classes look up by name) and keeps the oids the stand-in needs.
 */
final class Meta {
    static final String[] CLASSES = {"MtClass", "MtAttribute", "MtRelationship", "MtType", "MtIndex",
        "MtEntryPointDictionary", "MtMethod", "MtMetaClass", "MtNamespace"};

    /** Relationship, its class, the class of its successors and its inverse. */
    static final String[][] RELATIONSHIPS = {
        {"MtAttributes", "MtClass", "MtAttribute", "MtAttributeOf"},
        {"MtRelationships", "MtClass", "MtRelationship", "MtRelationshipOf"},
        {"MtSuperclasses", "MtClass", "MtClass", "MtSubclasses"},
        {"MtNamespaceClassOf", "MtClass", "MtNamespace", "MtNamespaceClasses"},
        {"MtSuccessorOf", "MtClass", "MtRelationship", "MtSuccessors"},
        {"MtMethods", "MtClass", "MtMethod", "MtMethodOf"},
        {"MtIndexes", "MtClass", "MtIndex", "MtClasses"},
        {"MtAttributeType", "MtAttribute", "MtType", "MtAttributeTypeOf"},
        {"MtNamespaceAttributeOf", "MtAttribute", "MtNamespace", "MtNamespaceAttributes"},
        {"MtCriterionOf", "MtAttribute", "MtIndex", "MtCriteria"},
        {"MtEntryPoint", "MtAttribute", "MtEntryPointDictionary", "MtEntryPointOf"},
        {"MtInverseRelationship", "MtRelationship", "MtRelationship", "MtInverseRelationship"},
        {"MtNamespaceRelationshipOf", "MtRelationship", "MtNamespace", "MtNamespaceRelationships"},
        {"MtNamespaceIndexOf", "MtIndex", "MtNamespace", "MtNamespaceIndexes"},
        {"MtNamespaceDictionaryOf", "MtEntryPointDictionary", "MtNamespace", "MtNamespaceDictionaries"},
        {"MtNamespaceOf", "MtNamespace", "MtNamespace", "MtNamespaces"},
    };

    /** Attribute, its basic type, its default value and the classes that have it. */
    static final Object[][] ATTRIBUTES = {
        {"MtName", MtType.STRING, null, "MtClass", "MtAttribute", "MtRelationship", "MtIndex",
            "MtEntryPointDictionary", "MtMethod", "MtNamespace"},
        {"MtDefaultValue", MtType.ANY, null, "MtAttribute"},
        {"MtNullable", MtType.BOOLEAN, false, "MtAttribute"},
        {"MtSharable", MtType.BOOLEAN, false, "MtAttribute", "MtRelationship"},
        {"MtCardinality", MtType.INTEGER_LIST, null, "MtRelationship"},
        {"MtPreserveOrder", MtType.BOOLEAN, false, "MtRelationship"},
        {"MtAutomatic", MtType.BOOLEAN, false, "MtRelationship"},
        {"MtBasicType", MtType.INTEGER, null, "MtType"},
        {"MtCharacterEncoding", MtType.INTEGER, MtType.ASCII, "MtType"},
        {"MtPrecisionScale", MtType.INTEGER_LIST, null, "MtType"},
        {"MtEnumeration", MtType.ANY, null, "MtType"},
        {"MtMaxSize", MtType.INTEGER, null, "MtType"},
        {"MtMaxElements", MtType.INTEGER_LIST, null, "MtType"},
        {"MtUniqueKey", MtType.BOOLEAN, false, "MtIndex", "MtEntryPointDictionary"},
        {"MtCriteriaOrder", MtType.INTEGER_LIST, null, "MtIndex"},
        {"MtCaseSensitive", MtType.BOOLEAN, false, "MtEntryPointDictionary"},
        {"MtMakeEntryFunction", MtType.STRING, null, "MtEntryPointDictionary"},
        {"MtStatic", MtType.BOOLEAN, false, "MtMethod"},
        {"MtSource", MtType.STRING, null, "MtMethod"},
        {"MtSignature", MtType.BYTES, null, "MtMethod"},
    };

    final HashMap<String, Integer> oids = new HashMap<>();
    final int mtClass, mtAttribute, mtRelationship, mtType, mtIndex, mtDictionary, mtMethod, mtNamespace;
    final int name, defaultValue, basicType, attributeType, attributes, relationships, superclasses,
        successorOf, inverse;
    /** The relationships that lead from a schema object to its namespace. */
    final int[] namespaceOf;
    final int last;
    /** The oid of the invalid object: kept from every stored object. */
    final int invalid;

    /** Bootstraps the meta-schema into the store. */
    Meta(Store s) {
        // The first class made is MtClass, the class of every class.
        mtClass = s.nextOid;
        for (String c : CLASSES) {
            oids.put(c, s.newObj(mtClass).oid);
        }
        mtRelationship = oids.get("MtRelationship");
        mtAttribute = oids.get("MtAttribute");
        mtType = oids.get("MtType");
        mtIndex = oids.get("MtIndex");
        mtDictionary = oids.get("MtEntryPointDictionary");
        mtMethod = oids.get("MtMethod");
        mtNamespace = oids.get("MtNamespace");
        HashMap<String, Integer> rels = new HashMap<>();
        for (String[] r : RELATIONSHIPS) {
            rels.put(r[0], s.newObj(mtRelationship).oid);
            rels.put(r[3], r[3].equals(r[0]) ? rels.get(r[0]) : s.newObj(mtRelationship).oid);
        }
        inverse = rels.get("MtInverseRelationship");
        attributes = rels.get("MtAttributes");
        relationships = rels.get("MtRelationships");
        superclasses = rels.get("MtSuperclasses");
        successorOf = rels.get("MtSuccessorOf");
        attributeType = rels.get("MtAttributeType");
        namespaceOf = new int[] {rels.get("MtNamespaceClassOf"), rels.get("MtNamespaceAttributeOf"),
            rels.get("MtNamespaceRelationshipOf"), rels.get("MtNamespaceIndexOf"),
            rels.get("MtNamespaceDictionaryOf"), rels.get("MtNamespaceOf")};
        for (String[] r : RELATIONSHIPS) {
            int rel = rels.get(r[0]), inv = rels.get(r[3]);
            s.objects.get(rel).list(inverse).add(inv);
            s.objects.get(inv).list(inverse).add(rel);
        }
        name = s.newObj(mtAttribute).oid;
        defaultValue = s.newObj(mtAttribute).oid;
        basicType = s.newObj(mtAttribute).oid;
        View v = new View(this, s.objects, 0);
        for (String[] r : RELATIONSHIPS) {
            relationship(s, v, rels, r[0], r[1], r[2]);
            relationship(s, v, rels, r[3], r[2], r[1]);
        }
        for (Object[] a : ATTRIBUTES) {
            int att = a[0].equals("MtName") ? name : a[0].equals("MtDefaultValue") ? defaultValue
                : a[0].equals("MtBasicType") ? basicType : s.newObj(mtAttribute).oid;
            oids.put((String) a[0], att);
            s.objects.get(att).values.put(name, a[0]);
            if (a[2] != null) {
                s.objects.get(att).values.put(defaultValue, a[2]);
            }
            Obj type = s.newObj(mtType);
            type.values.put(basicType, a[1]);
            s.link(null, v, att, attributeType, type.oid, false);
            for (int i = 3; i < a.length; i++) {
                s.link(null, v, oids.get((String) a[i]), attributes, att, false);
            }
        }
        for (String c : CLASSES) {
            s.objects.get(oids.get(c)).values.put(name, c);
        }
        Obj dictionary = s.newObj(mtDictionary);
        dictionary.values.put(name, "MtNameDictionary");
        s.link(null, v, dictionary.oid, rels.get("MtEntryPointOf"), name, false);
        last = dictionary.oid;
        invalid = s.nextOid++;
    }

    private void relationship(Store s, View v, HashMap<String, Integer> rels, String rel, String of, String to) {
        int oid = rels.get(rel);
        if (s.objects.get(oid).values.containsKey(name)) {
            return;
        }
        oids.put(rel, oid);
        s.objects.get(oid).values.put(name, rel);
        s.link(null, v, oids.get(of), relationships, oid, false);
        s.link(null, v, oid, rels.get("MtSuccessors"), oids.get(to), false);
    }
}
