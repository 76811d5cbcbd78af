/*
 * Builds a small schema and checks what MtPropertyIterator yields for one object over three
 * context streams: attributes, relationships and inverse relationships. Pet inherits species from
 * Animal and adds name. The pets relationship is added to Owner and its inverse to Pet, while
 * favorites, defined with Animal, is added to Keeper. Results are compared as sets, so their order
 * does not matter.
 */
package com.ralrafen;

import com.ralrafen.reflect.MtAttribute;
import com.ralrafen.reflect.MtClass;
import com.ralrafen.reflect.MtObject;
import com.ralrafen.reflect.MtRelationship;
import com.ralrafen.reflect.MtType;
import org.junit.jupiter.api.Test;

import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class PropertyIteratorTest {

    @Test
    void iteratesThePropertiesOfAnObject() {
        MtDatabase db = new MtDatabase("PropertyIteratorTest_job");
        db.open();
        db.startTransaction();
        MtAttribute species = new MtAttribute(db, "species", MtType.STRING);
        MtAttribute name = new MtAttribute(db, "name", MtType.STRING);
        MtClass animal = new MtClass(db, "Animal", null, new MtAttribute[] {species}, null);
        MtClass pet = new MtClass(db, "Pet", null, new MtAttribute[] {name}, null);
        pet.setMtSuperclasses(new MtClass[] {animal});
        MtClass owner = new MtClass(db, "Owner", null, null, null);
        MtClass keeper = new MtClass(db, "Keeper", null, null, null);
        MtRelationship pets = new MtRelationship(db, "pets", pet, null, "owner", owner, null);
        MtRelationship favorites = new MtRelationship(db, "favorites", animal, null);
        owner.addMtRelationship(pets);
        pet.addMtRelationship(pets.getMtInverseRelationship());
        keeper.addMtRelationship(favorites);
        MtObject obj = pet.createInstance();
        MtContext ctx = db.getContext();

        // The attributes of a Pet include the inherited species as well as its own name.
        assertEquals(Set.of(species, name),
                MtDatabase.toSet(new MtPropertyIterator<>(db, ctx.openAttributesStream(obj.getMtOid()))));
        // The relationships stream of a Pet holds only the inverse that was added to Pet.
        assertEquals(Set.of(pets.getMtInverseRelationship()),
                MtDatabase.toSet(new MtPropertyIterator<>(db, ctx.openRelationshipsStream(obj.getMtOid()))));
        // The inverse stream gives pets, and also favorites, which was defined with Pet's
        // superclass Animal.
        assertEquals(Set.of(pets, favorites),
                MtDatabase.toSet(new MtPropertyIterator<>(db, ctx.openInverseRelationshipsStream(obj.getMtOid()))));
        // An Animal instance has no relationships, so hasNext is false and next returns null
        // without throwing.
        MtPropertyIterator<MtObject> none = new MtPropertyIterator<>(db, ctx.openRelationshipsStream(
                animal.createInstance().getMtOid()));
        assertFalse(none.hasNext());
        assertNull(none.next());
        db.commit();
        db.close();
    }
}
